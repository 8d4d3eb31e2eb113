// Stand-in for the StudentBros game server, which can't be had here: a socket.io server that puts
// a client sending "join" (room) in that room and relays each "updatePos" (room, right, left, top,
// bottom) to the other clients of the room as "opponentMove" with the four numbers.
// Start: node stubs/server.js [port] (default 8080); it prints "listening on <port>".
const { Server } = require('socket.io');

const port = Number(process.argv[2] || 8080);
const io = new Server(port);

io.on('connection', (socket) => {
    socket.on('join', (room) => socket.join(String(room)));
    socket.on('updatePos', (room, ...position) => socket.to(String(room)).emit('opponentMove', ...position));
});

console.log(`listening on ${port}`);
